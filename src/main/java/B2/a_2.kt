// Stands for androidx.glance.appwidget.action.ActionCallback (a widget tap run in the app's process).
package B2

import androidx.glance.appwidget.action.ActionCallback

interface a_2 : ActionCallback
