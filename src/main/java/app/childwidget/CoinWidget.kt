package app.childwidget

/** The child home's coin widget, handed along with the tab's callbacks; its callers read no member of it. */
class CoinWidget
