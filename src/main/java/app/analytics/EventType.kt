/*
 * The two kinds of analytics call: a plain event or an identify.
 */
package app.analytics

enum class EventType {
    EVENT,
    IDENTIFY
}
