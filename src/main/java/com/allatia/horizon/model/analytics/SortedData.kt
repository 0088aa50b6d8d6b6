/*
 * Holds recycled and waste counts, overall and per material category, flattened from a
 * DisposeCounters snapshot by the secondary constructor, and derives the recycled percentage from
 * the two totals.
 */
package com.allatia.horizon.model.analytics

import androidx.annotation.Keep

@Keep
data class SortedData(
    var recycled: Int = 0,
    var waste: Int = 0,
    var plasticRecycled: Int = 0,
    var plasticWaste: Int = 0,
    var organicRecycled: Int = 0,
    var organicWaste: Int = 0,
    var metalRecycled: Int = 0,
    var metalWaste: Int = 0,
    var glassRecycled: Int = 0,
    var glassWaste: Int = 0,
    var otherRecycled: Int = 0,
    var otherWaste: Int = 0,
    ) {

    /**
     * Float division because waste is converted first; e.g. recycled 3, waste 1 gives 3 / 4 * 100
     * = 75, and with both at zero the result is NaN.
     */
    val percentageRecycled: Float
        get() = recycled / (waste.toFloat() + recycled) * 100f

    constructor(disposeCounters: DisposeCounters) : this() {
        this.recycled = disposeCounters.allRecycleActivity
        this.waste = disposeCounters.allWasteActivity

        // Each category list is summed over its entries' counts, so an empty list yields 0.
        this.plasticRecycled = disposeCounters.plastics.map { it.getRecycledCount() }.sum()
        this.plasticWaste = disposeCounters.plastics.map { it.getWasteCount() }.sum()

        this.organicRecycled = disposeCounters.organics.map { it.getRecycledCount() }.sum()
        this.organicWaste = disposeCounters.organics.map { it.getWasteCount() }.sum()

        this.metalRecycled = disposeCounters.metals.map { it.getRecycledCount() }.sum()
        this.metalWaste = disposeCounters.metals.map { it.getWasteCount() }.sum()

        // Glass is read from a single object rather than summed over a list.
        this.glassRecycled = disposeCounters.glass.getRecycledCount()
        this.glassWaste = disposeCounters.glass.getWasteCount()

        this.otherRecycled = disposeCounters.other.map { it.getRecycledCount() }.sum()
        this.otherWaste = disposeCounters.other.map { it.getWasteCount() }.sum()
    }
}
