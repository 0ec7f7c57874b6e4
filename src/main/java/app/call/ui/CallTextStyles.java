/*
 * Builds one shared G0.c_2 from TextLambdas.BODY once, at class initialization.
 */
package app.call.ui;

public abstract class CallTextStyles {
    public static final G0.c_2 bodyStyle;

    static {
        TextLambdas textLambdas = TextLambdas.BODY;
        bodyStyle = new G0.c_2(textLambdas, false, -1561800667);
    }
}
