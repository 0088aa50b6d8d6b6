/*
 * Builds a time-of-day greeting from the calendar's hour, adding an emoji and, when present, the
 * name.
 */
package app.main

import java.util.Calendar

class GreetingBuilder(val calendar: Calendar) {
    fun buildGreeting(name: String?): String {
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // The ranges overlap at 12 and 18, and when takes the first match, so 12 gives Good
        // morning and 18 gives Good afternoon.
        val greeting =
            when {
                hour < 4 -> {
                    "Hi"
                }
                4 <= hour && hour < 13 -> {
                    "Good morning"
                }
                12 <= hour && hour < 19 -> {
                    "Good afternoon"
                }
                18 <= hour && hour < 24 -> {
                    "Good evening"
                }
                else -> {
                    "Hello"
                }
            }

        // The same first-match rule applies here: 18 gives ☀️, 19 and 20 give 🌇 and 21 to 23 give
        // 🌗, so the evening greeting carries two different emoji.
        val emoji =
            when {
                hour < 4 -> {
                    "🌃"
                }
                4 <= hour && hour < 13 -> {
                    "🌅"
                }
                12 <= hour && hour < 19 -> {
                    "☀️"
                }
                18 <= hour && hour < 21 -> {
                    "🌇"
                }
                20 <= hour && hour < 25 -> {
                    "🌗"
                }
                else -> {
                    ""
                }
            }

        // A null, empty or blank name drops the comma, so hour 9 gives "Good morning 🌅".
        return when {
            name.isNullOrBlank() -> {
                "$greeting $emoji"
            }
            else -> {
                "$greeting, $name $emoji"
            }
        }
    }
}
