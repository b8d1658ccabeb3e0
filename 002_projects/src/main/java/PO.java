/*
 * Builds a text listing of an object's own declared fields, excluding inherited ones, with one "*
 * name : value" line each. Private fields are made accessible through reflection so they can be
 * read. If a read fails, the text built so far is returned. A null object gives "" because the
 * buffer already exists before getClass throws.
 */
import java.lang.reflect.Field;

public class PO {

    public static String print(Object object) {
        StringBuffer buffer = null;
        Object empty = null;
        try {
            buffer = new StringBuffer();
            Field[] declaredFields = object.getClass().getDeclaredFields();
            if (declaredFields.length > 0) {
                buffer.append("\nObject's Field Values :");
            }

            for (Field field : declaredFields) {
                field.setAccessible(true);
                buffer.append("\n* " + field.getName()
                        + " : " + field.get(object));
            }
        } catch (Exception e) {
        }

        return buffer.toString();
    }
}
