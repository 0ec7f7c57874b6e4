/*
 * Works out how the overlay looks and which rules apply to this device. resolveMotifLook reaches
 * the motif repository through a Hilt entry point. If that read fails, it reads the cached role
 * from the auth repository and passes it to defaultLookFor. Read errors are logged through
 * logUnreadable and are not rethrown. excludesSelfRule and ruleTargetsFor keep only rules that
 * ScanScheduler reports as active. ruleTargetsFor also sorts the targets. cameraIdToSkip picks one
 * camera to leave out from the pair "0" and "1" by their lens facing.
 */
package app.calllog

import android.content.Context
import android.content.res.Configuration
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import app.dashboard2.RuleTarget
import app.dashboard2.ScanScheduler
import app.dashboard2.TargetKind
import app.hilt.HiltApp
import app.motif.MotifEntryPoint
import app.theme.Motif
import app.motif.MotifRepository
import app.motif.RoleSnapshot
import app.motif.ThemeHolder
import com.welleren.data.model.Rule
import dagger.hilt.EntryPoints
import java.io.IOException
import java.security.GeneralSecurityException

/**
 * Avec les caméras « 0 » et « 1 », renvoie celle que l'on peut écarter quand
 * l'autre a déjà l'orientation demandée; null sinon.
 */
@Throws(androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat::class)
fun cameraIdToSkip(cameraManager: androidx.camera.camera2.internal.compat.CameraManagerCompat, lensFacing: Int?, cameraIds: List<String>): String? {
    // Stays null unless one of the checks below finds that the other camera already has the
    // requested facing.
    var skippedId: String? = null
    // With no requested facing, no camera is left out.
    if (lensFacing == null) {
        return null
    }
    // Only the exact pair "0" and "1" is looked at; for ids ["0", "2"] the result is null.
    if (cameraIds.contains("0") && cameraIds.contains("1")) {
        // When facing 1 is requested and camera "0" reports 1, camera "1" is returned as the one
        // to skip.
        if (lensFacing == 1) {
            if (cameraManager.getCameraCharacteristicsCompat("0").get(CameraCharacteristics.LENS_FACING) as Int == 1) {
                skippedId = "1"
            }
        } else if (lensFacing == 0 && cameraManager.getCameraCharacteristicsCompat("1").get(CameraCharacteristics.LENS_FACING) as Int == 0) {
            // The mirror case: facing 0 is requested and camera "1" reports 0, so camera "0" is
            // returned.
            skippedId = "0"
        }
    }
    return skippedId
}

/**
 * Résolution de l'apparence du motif pour l'overlay: le look et le mode
 * jour/nuit viennent du cache du motif; s'il est illisible, le look par
 * défaut du rôle en cache, en clair. Sans application Hilt, le look par
 * défaut, en clair.
 */
internal fun resolveMotifLook(context: Context): ThemeHolder {
    // The entry point is looked up on the application object, so the application context is
    // checked here rather than the context that was passed in.
    val app = context.applicationContext
    // Any application that is not a HiltApp returns defaultLookFor(null, null), which is OSA, in
    // light mode, and no repository is read.
    if (app !is HiltApp) {
        Log.w(
            "Veilwatch.MotifLook",
            "no Hilt application behind ${app.javaClass.name}: " +
                "the overlay draws the default look in light",
        )
        return ThemeHolder(look = defaultLookFor(null, null), useDark = false)
    }
    // EntryPoints.get lets this plain function reach Hilt bindings without being injected itself.
    val entryPoint = EntryPoints.get(app, MotifEntryPoint::class.java)
    // True only when the night bits equal UI_MODE_NIGHT_YES; NO and UNDEFINED both give false.
    // Only the repository path uses it.
    val systemDark = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES
    val motifRepository: MotifRepository? =
        try {
            // Security, crypto and I/O failures here are logged, and the result is null, which
            // sends control to the role fallback below.
            entryPoint.motifRepository.get()
        } catch (
            @Suppress("TooGenericExceptionCaught") e:
            SecurityException,
        ) {
            logUnreadable("motif cache", e)
            null
        } catch (
            @Suppress("TooGenericExceptionCaught") e:
            GeneralSecurityException,
        ) {
            logUnreadable("motif cache", e)
            null
        } catch (
            @Suppress("TooGenericExceptionCaught") e:
            IOException,
        ) {
            logUnreadable("motif cache", e)
            null
        }
    val themeHolder =
        if (motifRepository != null) {
            // The look is the stored motif as it is. Whether to use dark is left to
            // MotifThemeResolver, which gets the stored mode and systemDark.
            ThemeHolder(
                look = motifRepository.state.value.motif,
                useDark =
                    MotifThemeResolver.resolveDark(
                        mode = motifRepository.state.value.mode,
                        systemDark = systemDark,
                    ),
            )
        } else {
            // Repli sur le rôle en cache.
            val roleSnapshot: RoleSnapshot? =
                try {
                    // Role and sub-role come from the same repository. A failure on either read
                    // throws both away, so the snapshot is either whole or null.
                    val authRepository = entryPoint.authRepository.get()
                    val serviceRole = authRepository.cachedRole()
                    val serviceSubRole = authRepository.cachedSubRole()
                    RoleSnapshot(serviceRole, serviceSubRole)
                } catch (
                    @Suppress("TooGenericExceptionCaught") e:
                    SecurityException,
                ) {
                    logUnreadable("cached role", e)
                    null
                } catch (
                    @Suppress("TooGenericExceptionCaught") e:
                    GeneralSecurityException,
                ) {
                    logUnreadable("cached role", e)
                    null
                } catch (
                    @Suppress("TooGenericExceptionCaught") e:
                    IOException,
                ) {
                    logUnreadable("cached role", e)
                    null
                }
            // This fallback is always light, whatever systemDark says. A null snapshot passes null
            // for the role, which gives OSA.
            ThemeHolder(look = defaultLookFor(roleSnapshot?.role, roleSnapshot?.subRole), useDark = false)
        }
    return themeHolder
}

/** HRISTE pour un compte « monitored » hors « business » et « institution », OSA sinon. */
private fun defaultLookFor(role: String?, subRole: String?): Motif =
    if (role == "monitored" && subRole != "business" && subRole != "institution") {
        // Examples: role "monitored" with a null sub-role gives HRISTE. The same role with
        // sub-role "business" gives OSA, and so does a null role.
        Motif.HRISTE
    } else {
        Motif.OSA
    }

/** Règles actives qui ne portent pas le drapeau « self ». */
fun excludesSelfRule(rules: List<Rule>): ArrayList<Rule> =
    rules.filterTo(ArrayList()) { it.config["self"] != true && ScanScheduler.isActive(it) }

/**
 * Cibles des règles actives qui visent cet appareil, l'enfant donné ou toute
 * la famille, avec l'exemption de cet appareil.
 */
internal fun ruleTargetsFor(
    rules: List<Rule>,
    deviceId: Int,
    setorId: Int?,
): List<RuleTarget> {
    // Drops inactive rules first. The kept targets are then sorted by the ordinal of their
    // TargetKind, with ties broken by rule_type.
    return rules.filter { ScanScheduler.isActive(it) }
        .mapNotNull { rule ->
            val excluded = deviceId in rule.exempt_device_ids
            // device_id is checked before target_user_id. A rule that has both is matched only by
            // device, and a rule for another device is dropped even if its user matches. The
            // excluded flag is worked out for every kept rule: a family rule whose
            // exempt_device_ids holds this deviceId becomes a FAMILY target with excluded true.
            when {
                rule.device_id != null ->
                    if (rule.device_id == deviceId) RuleTarget(rule, TargetKind.DEVICE, excluded) else null
                // When setorId is null, no rule that names a user can match it, so all such rules
                // are dropped.
                rule.target_user_id != null ->
                    if (rule.target_user_id == setorId) RuleTarget(rule, TargetKind.CHILD, excluded) else null
                else -> RuleTarget(rule, TargetKind.FAMILY, excluded)
            }
        }
        .sortedWith(compareBy({ it.kind.ordinal }, { it.rule.rule_type }))
}

/**
 * Used by both fallback steps. It logs under the same tag as the Hilt warning, with the exception
 * attached, so its stack trace is logged too.
 */
fun logUnreadable(what: String, e: Exception) {
    Log.w("Veilwatch.MotifLook", what + " unreadable: the overlay draws the role default in light", e)
}
