/*
 * Builds two shared G0.c_2 values from DialogLambdas.TITLE and SUBTITLE once, at class
 * initialization, each with false and its own integer key.
 */
package app.call.ui;

public abstract class DialogTextStyles {
    public static final G0.c_2 titleStyle;
    public static final G0.c_2 subtitleStyle;

    static {
        DialogLambdas dialogLambdas = DialogLambdas.TITLE;
        titleStyle = new G0.c_2(dialogLambdas, false, 208129501);
        DialogLambdas dialogLambdas2 = DialogLambdas.SUBTITLE;
        subtitleStyle = new G0.c_2(dialogLambdas2, false, -1730165990);
    }
}
