/*
 * Lists packaging container kinds, each pairing a display label with a drawable icon, and turns
 * stored strings back into a case. Lookup works on the lowercase constant names, not on
 * displayName.
 */
package com.allatia.horizon.model.packaging

import androidx.annotation.DrawableRes

import com.allatia.horizon.R

import firestore.flow.decapitalizeWords

enum class Container(val displayName: String, @DrawableRes val icon: Int) {
    bottle("Bottle", R.drawable.bottle),
    pouch("Pouch", R.drawable.pouch),
    net("Net", R.drawable.net),
    packet("Packet", R.drawable.packet),
    carton("Carton", R.drawable.carton),
    bag("Bag", R.drawable.bag),
    sleeve("Sleeve", R.drawable.sleeve),
    box("Box", R.drawable.box),
    tub("Tub", R.drawable.tub),
    lid("Lid", R.drawable.lid),
    cap("Cap", R.drawable.cap),
    jar("Jar", R.drawable.jar),
    tray("Tray", R.drawable.tray),
    wrapper("Wrapper", R.drawable.wrapper),
    film("Film", R.drawable.film),
    pot("Pot", R.drawable.pot),
    /**
     * tin reuses the can icon, and label, envelope and book share the unknown icon.
     */
    tin("Tin", R.drawable.can),
    tube("Tube", R.drawable.tube),
    can("Can", R.drawable.can),
    pump("Pump", R.drawable.nozzle),
    pod("Pod", R.drawable.pod),
    label("Label", R.drawable.unknown),
    envelope("Envelope", R.drawable.unknown),
    book("Book", R.drawable.unknown),
    unknown("Unknown", R.drawable.unknown),
    ;

    companion object {
        /**
         * Gives the constant name, such as "tub", not displayName "Tub".
         */
        fun resolveName(container: Container): String {
            return container.name
        }

        /**
         * Will return 'unknown' on any unexpected value
         */
        fun resolve(value: String?): Container {
            if (value == null) {
                return unknown
            }
            return try {
                // valueOf matches constant names exactly and throws on a miss, which the catch
                // turns into unknown. The names are lowercase, so the input goes through
                // decapitalizeWords first.
                valueOf(value.decapitalizeWords())
            } catch (e: Exception) {
                unknown
            }
        }
    }
}
