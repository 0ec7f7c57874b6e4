package app.dashboard2

import androidx.lifecycle.ViewModel

/** The view model of a child-detail screen whose only caller (ComposeSectionLambda) uses no member of it: no line tells what it holds. */
class QuirkWorkViewModel : ViewModel()
