/*
 * Carries an event's type name plus optional property, group and group-property maps.
 */
package app.analytics

data class Event(
  val eventType: String,
  val eventProperties: Map<String, Any?>?,
  val userProperties: Map<String, Any?>?,
  val groups: Map<String, Any?>?,
  val groupProperties: Map<String, Any?>?,
)
