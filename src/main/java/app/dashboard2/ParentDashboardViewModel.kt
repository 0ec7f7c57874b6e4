package app.dashboard2

/** ServiceFactory2's view model #10 (child_detail) is DeviceActions, which holds its 20-argument constructor. */
typealias ParentDashboardViewModel = DeviceActions

/** ScreenshotFetcher's owner of the screenshots API: the same view model. */
typealias ParentDashboardRepository = DeviceActions
