// $name$.java : a console program.

package #;

public class $name$ {
    public static void main(String[] args) {
        System.out.println("Hello from $name$");
    }
}
