package widgets

/** How a device's dot is drawn in the family overview. */
interface DeviceLook
