package gallarix

import com.google.android.gms.internal.measurement.k9_2
import x9.a2_2
import x9.y1_2

object LabelsMapper : m.a_2, y1_2 {
    override fun apply(state: Any?): Any? {
        // Throws if the input is null or not a GallaRixState.
        return (state as GallaRixViewModel.GallaRixState).labels

    }

    override fun zza(): Any? {
        val list = a2_2.a
        return k9_2.b.zza().z()
    }
}
