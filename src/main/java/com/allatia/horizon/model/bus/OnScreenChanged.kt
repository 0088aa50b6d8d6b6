/*
 * Immutable event value holding a Tab; data class equality compares that tab.
 */
package com.allatia.horizon.model.bus

import app.main3.Tab

data class OnScreenChanged(val tab: Tab)
