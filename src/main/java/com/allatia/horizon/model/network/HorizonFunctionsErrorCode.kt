/*
 * Names the numeric error codes carried by HorizonFunctionsException and finds a case from a
 * possibly null code.
 */
package com.allatia.horizon.model.network

enum class HorizonFunctionsErrorCode(val code: Int) {
    LOCAL_AUTHORITY_UNSUPPORTED_COUNTRY(code = 1001),
    LOCAL_AUTHORITY_DOWNSTREAM_ERROR(code = 1002),
    PRODUCT_LOOKUP_DOWNSTREAM_ERROR(code = 1101),
    JOIN_CHALLENGE_DOES_NOT_EXIST(code = 1301),
    JOIN_CHALLENGE_NOT_OPEN(code = 1302),
    JOIN_CHALLENGE_IS_PRIVATE(code = 1303);

    companion object {
        /**
         * Scans every case in order. A null or unmatched code gives null, so 1302 gives
         * JOIN_CHALLENGE_NOT_OPEN and 1304 gives null.
         */
        fun fromInt(code: Int?): HorizonFunctionsErrorCode? {
            val values = HorizonFunctionsErrorCode.values()
            for (value in values) {
                if (code != null && value.code == code) {
                    return value
                }
            }
            return null
        }
    }
}
