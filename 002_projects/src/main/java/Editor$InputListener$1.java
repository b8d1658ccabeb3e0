/**
 * Runnable that passes val$zipFile to autoImport; any Throwable is ignored.
 */
class Editor$InputListener$1 implements Runnable {

    final String val$zipFile;
    final Editor.InputListener inputListener;

    Editor$InputListener$1(Editor.InputListener listener, String s)
    {
        super();
        inputListener = listener;
        val$zipFile = s;
    }

    public void run()
    {
        try {
            inputListener.this$0.autoImport(val$zipFile);
        }
        catch(Throwable _ex) {}
    }

}
