package app.dashboard2

import com.welleren.data.api.TasksApi

/** The channel the requests screens load their tasks through; the component makes a new one for each view model. */
class EventChannel(val tasksApi: TasksApi)
