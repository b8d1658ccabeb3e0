// $name$.java : turtle graphics; Run draws a square.

package #;

import com.torralin.turtle.Turtle;
import com.torralin.turtle.TurtleFrame;

public class $name$ extends TurtleFrame {
    public void run() {
        Turtle turtle = createTurtle();
        for (int i = 0; i < 4; i++) {
            turtle.forward(100);
            turtle.turnRight(90);
        }
    }

    public static void main(String[] args) {
        new $name$();
    }
}
