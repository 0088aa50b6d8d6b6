/*
 * Supplies the point id, which may be null, as Koin parameters, building a new holder on each
 * call.
 */
package com.allatia.horizon.features.obnetix.detail

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class PointIdProvider(private val pointId: String?) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return parametersOf(pointId)
    }

}
