/*
 * Holds two shared G0.c_2 values, built once at class initialization from TextLambdas.LABEL and
 * DialogLambdas.ICON.
 */
package app.call.ui;

public abstract class ButtonTextStyles {
    public static final G0.c_2 labelStyle;
    public static final G0.c_2 iconStyle;

    static {
        TextLambdas textLambdas = TextLambdas.LABEL;
        labelStyle = new G0.c_2(textLambdas, false, -189074735);
        DialogLambdas dialogLambdas = DialogLambdas.ICON;
        iconStyle = new G0.c_2(dialogLambdas, false, 1915758314);
    }
}
