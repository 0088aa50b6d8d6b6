package app.rewards.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R
import t1.p_2
import x1.c_2
import t1.j0_2
import c1.n1_2

@Composable
internal fun ExitButtonContent(
    useResourceIcon: Boolean,
) {
    // With the resource icon the size is fixed at 32 dp and tinted; the vector branch keeps Icon's
    // default size and tint.
    if (useResourceIcon) {
        Icon(
            painterResource(id = R.drawable.close_with_background),
            contentDescription = "Exit button",
            modifier = Modifier.size(32.dp),
            tint = p_2.g
        )
    }
    else {
        Icon(
            imageVector = closeIcon,
            contentDescription = "Exit button")
    }
}

/**
 * Holds the built close icon; stays null until closeIcon is first read.
 */
private var closeIconCache: c_2? = null

// Built on first use, then reused from the cache.
private val closeIcon: c_2
    get() {
        val existingIcon = closeIconCache
        // Every read after the first returns this same instance without rebuilding the path.
        if (existingIcon != null) {
            return existingIcon
        }
        val builder = c_2.a_2("Filled.Close")
        val fill = j0_2(p_2.b)
        val path = n1_2(1)
        path.g(19f, 6.41f)
        path.e(17.59f, 5f)
        path.e(12f, 10.59f)
        path.e(6.41f, 5f)
        path.e(5f, 6.41f)
        path.e(10.59f, 12f)
        path.e(5f, 17.59f)
        path.e(6.41f, 19f)
        path.e(12f, 13.41f)
        path.e(17.59f, 19f)
        path.e(19f, 17.59f)
        path.e(13.41f, 12f)
        path.b()
        c_2.a_2.c(builder, path.a, fill)
        val cachedIcon = builder.d()
        // The cache is written only after the vector is fully built.
        return cachedIcon.also {
            closeIconCache = it
        }
    }
