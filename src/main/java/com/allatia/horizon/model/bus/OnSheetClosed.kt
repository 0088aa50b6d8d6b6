/*
 * Immutable event value holding a MainActivity.SheetPosition; equal events share one position.
 */
package com.allatia.horizon.model.bus

import com.allatia.horizon.main.MainActivity

data class OnSheetClosed(val sheet: MainActivity.SheetPosition)
