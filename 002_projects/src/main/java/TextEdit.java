/*
 * Static console helpers built around one shared reader on standard input. main creates that
 * reader, asks for a name, greets it, waits three seconds and exits. keyboardInput must be set
 * before readLine or readInt runs; otherwise readLine returns "" and readInt throws
 * IllegalStateException.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Console input and output helpers.
 * 
 */
public class TextEdit {
    public static BufferedReader keyboardInput;

    public static void main(String args[]) {
        keyboardInput = new BufferedReader(new InputStreamReader(System.in));
        writeLine("What's your name?");
        String name = readLine();

        writeLine("Hello " + name + " !");
        delay(3);
        exit();
    }

    public static void exit() {
        System.exit(0);
    }

    public static void writeLine(String text) {
        System.out.println(text);
    }

    public static String readLine() {
        // Returns "" when reading throws; at end of input BufferedReader.readLine gives null, and
        // that null is returned as is.
        String data = "";
        try {
            data = keyboardInput.readLine();
        } catch (Exception E) {
        }
        ;
        return (data);
    }

    public static int readInt() {
        // data only flags success, with 0 meaning keep looping and 1 meaning stop; for example,
        // "x" then "42" prints one retry message and returns 42.
        int data = 0;
        int number = 0;
        // Repeats until a line parses as an int; otherwise prints a retry message.
        // Throws IllegalStateException when no line can be read (end of input).
        while (data == 0) {
            String line = null;
            try {
                line = keyboardInput.readLine();
                number = Integer.parseInt(line);
                data = 1;
            } catch (Exception E) {
                if (line == null) {
                    throw new IllegalStateException("End of input");
                }
                writeLine("Invalid number - try again");
            }
            ;
        }
        return (number);
    }

    public static void delay(int time) {
        try {
            // Seconds become milliseconds in int arithmetic, so 3 sleeps 3000 ms; an interruption
            // just ends the wait early.
            Thread.sleep(time * 1000);
        } catch (java.lang.InterruptedException E) {
        }
    }
}
