package app.rewards.ui

import DisabledRippleTheme
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.h0_2
import b1.r_2
import c1.g0_2
import com.google.android.gms.internal.firebase_auth_api.i3_2
import com.allatia.horizon.R
import gb.s_2
import l9.b0_2
import lj.d0_2
import m0.n1_2
import app.records.ob_2
import o1.a_2
import o1.h_2
import p0.l1_2
import p2.x_2
import t1.p_2
import v0.g_2
import x1.c_2
import y0.f0_2
import y0.j0_2
import y0.j2_2
import y0.l3_2
import y0.p6_2

/**
 * Shared by OutlinedButton, LeafButton and SeaButton, which apply l1_2.g to the caller's modifier
 * before passing it here.
 */
@Composable
fun PrimaryButton(
    modifier: h_2,
    backgroundColor: Long,
    contentColor: Long = p_2.c,
    enabled: Boolean = true,
    textRes: Int,
    iconRes: Int? = null,
    buttonTextStyle: x_2,
    isLoading: Boolean = false,
    onClickAction: () -> Unit
) {
    j0_2.a(
        // Clicks are ignored while loading
        remember(isLoading, onClickAction) {
            {
                // The lambda is remembered with isLoading as a key, so a changed loading state
                // always produces a new handler instead of reusing one that captured the old
                // value.
                if (!isLoading) {
                    onClickAction()
                }
            }
        },
        l1_2.d(modifier, 52f, 52f),
        enabled,
        null,
        null,
        g_2.a(i3_2.z(R.dimen.two_unit)),
        null,
        f0_2.a(backgroundColor, p_2.c),
        null
    ) {
        // While loading, neither icon nor text is drawn; only l3_2 in contentColor at size 24 is
        // shown.
        if (isLoading) {
            l3_2.a(0.0f, contentColor, l1_2.k(h_2.a_2.a, 24f))
        }
        else {
            // The icon is drawn only for a non-null iconRes and is followed by a two_unit gap
            // before the text.
            if (iconRes != null) {
                n1_2.a(b0_2.T(iconRes), null, l1_2.k(this.a(h_2.a_2.a), 28f), null, null, 0.0f, null)
                s_2.e(l1_2.n(h_2.a_2.a, i3_2.z(R.dimen.two_unit)))
            }
            p6_2.b(d0_2.F(textRes), buttonTextModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, buttonTextStyle)
        }
    }
}

@Composable
fun TextButton(
    modifier: h_2 = h_2.a_2.a,
    color: Long = b0_2.x(R.color.sky),
    enabled: Boolean = true,
    buttonText: String,
    textStyle: x_2 = textButtonStyle(),
    textAlign: Int = 3,
    onClickAction: () -> Unit
    )
{
    j0_2.b(
        onClickAction,
        null
    ) {
        p6_2.b(buttonText, ob_2.H(l1_2.r(modifier, a_2.a_3.m), i3_2.z(R.dimen.two_unit), 0.0f), color, 0L, null, null, null, 0L, null, a3.h_2(textAlign), 0L, 0, false, 0, null, textStyle)
    }
}

@Composable
fun OutlinedButton(
    modifier: h_2 = ob_2.I(h_2.a_2.a, i3_2.z(R.dimen.two_unit), i3_2.z(R.dimen.two_unit), i3_2.z(R.dimen.two_unit), i3_2.z(R.dimen.six_unit)),
    enabled: Boolean = true,
    backgroundColor: Long,
    textRes: Int,
    iconRes: Int? = null,
    isLoading: Boolean = false,
    onClickAction: () -> Unit
) {
    return PrimaryButton(
        l1_2.g(modifier),
        backgroundColor,
        p_2.b,
        enabled,
        textRes,
        iconRes,
        defaultButtonTextStyle(), isLoading,
        onClickAction
    )
}

/**
 * The text style is the default merged with an x_2 built from p_2.c, the same value passed as
 * contentColor.
 */
@Composable
fun LeafButton(
    modifier: h_2 = ob_2.I(h_2.a_2.a, i3_2.z(R.dimen.two_unit), i3_2.z(R.dimen.two_unit), i3_2.z(R.dimen.two_unit), i3_2.z(R.dimen.four_unit)),
    enabled: Boolean = true,
    textRes: Int,
    iconRes: Int? = null,
    isLoading: Boolean = false,
    onClickAction: () -> Unit
) {
    return PrimaryButton(
        l1_2.g(modifier),
        b0_2.x(R.color.leaf),
        p_2.c,
        enabled,
        textRes,
        iconRes,
        defaultButtonTextStyle().c(x_2(p_2.c, 0L, null, null, null, 0L, null, null, 0L)),
        isLoading,
        onClickAction
    )
}

@Composable
public fun LabeledButton(
    modifier: h_2 = h_2.a_2.a,
    text: String,
    backgroundColor: Long = b0_2.x(R.color.sea),
    contentColor: Long = p_2.c,
    icon: c_2 = h0_2.z(),
    enabled: Boolean = true,
    onClickAction: () -> Unit
) {
    // Disabled buttons get their own ripple theme and a half-transparent background
    g0_2.a(arrayOf(r_2.a_5.b(if (enabled) r_2.a_5.current else DisabledRippleTheme))) {
        j2_2.a(
            {
                p6_2.b(text, h_2.a_2.a, contentColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null)
            },
            remember(enabled, onClickAction) {
                {
                    // Clicks are guarded here by enabled and not only by the theme above; enabled
                    // is a remember key, so toggling it takes effect on the next click.
                    if (enabled) {
                        onClickAction()
                    }
                }
            },
            modifier,
            {
                // The label text doubles as the icon's content description.
                Icon(imageVector = icon, contentDescription = text, tint = contentColor)
            },
            null,
            null,
            if (!enabled) p_2.b(backgroundColor, 0.5f) else backgroundColor,
            0L,
            null
        )
    }
}

/**
 * Same as LeafButton except for the sea background.
 */
@Composable
fun SeaButton(
    modifier: h_2 = ob_2.I(h_2.a_2.a, i3_2.z(R.dimen.two_unit), i3_2.z(R.dimen.two_unit), i3_2.z(R.dimen.two_unit), i3_2.z(R.dimen.six_unit)),
    enabled: Boolean = true,
    textRes: Int,
    iconRes: Int? = null,
    isLoading: Boolean = false,
    onClickAction: () -> Unit
) {
    return PrimaryButton(
        l1_2.g(modifier),
        b0_2.x(R.color.sea),
        p_2.c,
        enabled,
        textRes,
        iconRes,
        defaultButtonTextStyle().c(x_2(p_2.c, 0L, null, null, null, 0L, null, null, 0L)),
        isLoading,
        onClickAction
    )
}
