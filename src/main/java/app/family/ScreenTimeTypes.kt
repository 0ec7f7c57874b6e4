package app.family

/** The repository ActionHandler's kind 0 loads through: the one ScreenTimeRepository the component holds. */
typealias ScreenTimeRepository = update.ScreenTimeRepository

/** What a screen-time load yields; LoadStateCoroutine only tells whether one came back. */
class ScreenTimeReport
