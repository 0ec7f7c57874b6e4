package app.dashboard2

import com.welleren.data.api.ChildSocialDto

/** Time a child spent in one social app. */
data class SocialItem(val appName: String, val seconds: Int)

internal fun ChildSocialDto.toSocialItem(): SocialItem = SocialItem(app_name, seconds)
