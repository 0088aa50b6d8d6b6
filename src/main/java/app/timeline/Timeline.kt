package app.timeline

import analytics.event.AnalyticsEvent
import app.storage.Storage
import app.writequeue.WriteQueueBase

/**
 * Queues each event on eventChannel and handles it later in processEvents, which adds session
 * start/end events and event ids before passing events to the base queue.
 */
class Timeline : WriteQueueBase() {

	val eventChannel: nj.a_2<TrackedEvent> = n9.h8_2.d(Int.MAX_VALUE, null, 6)

	/**
	 * A value of -1 means no session has started yet. lastEventTime stays -1 until an event is
	 * timed inside a session.
	 */
	var previousSessionId = -1L
	var lastEventId = 0L
	var lastEventTime = -1L

	override fun track(event: AnalyticsEvent) {
		// The time is set when the event is queued, so a delay before processing does not change
		// it.
		val time = event.eventTime ?: System.currentTimeMillis()
		event.eventTime = time

		// trackSessionEvents is read here, when the event is queued, not when it is processed.
		val tracked = TrackedEvent(event, (analytics() as AndroidAnalytics).trackSessionEvents)

		eventChannel.m(tracked)
	}

	suspend fun processEvents(tracked: TrackedEvent) {
		val event = tracked.event
		val time = event.eventTime!!

		// Detect the start/end of user sessions
		// Insert session start/end events if needed

		var extra: Iterable<AnalyticsEvent>? = null
		var trackInput = true

		if (event.eventType == "session_start") {
			if (event.timestamp < 0L) {
				// Start event without a session id, detect session from the previous event
				// This event itself is not tracked

				extra = startNewSessionIfNeeded(time)
				// A start event without a session id only starts session detection and is never
				// passed on.
				trackInput = false
			}
			else {
				// Start event with a session id

				storePreviousSessionId(event.timestamp)
				storeLastEventTime(time)
			}
		}
		else if (event.eventType == "session_end") {
			// End event, nothing to update
		}
		else {
			// Normal event, detect session from previous event unless we are already tracking session events

			when {
				// If session events are tracked, sessions come from explicit start events, so this
				// only updates the last event time.
				!tracked.trackSessionEvents -> extra = startNewSessionIfNeeded(time)

				// Keep track of last event time in this session

				else -> storeLastEventTime(time)
			}
		}

		if (trackInput) {
			// Add current session id to the input event if it has none

			if (event.timestamp < 0L) {
				event.timestamp = previousSessionId
			}
		}

		// Add event ids where needed, keep track of the previous event id in case of updates

		val previousLastEventId = lastEventId

		// Extra events get their ids before the input event, so ids rise in the order events are
		// tracked. For example, with lastEventId 5, the end and start events get 6 and 7, and the
		// input event gets 8.
		extra?.forEach {
			if (it.eventId == null) {
				it.eventId = ++lastEventId
			}
		}

		if (trackInput) {
			if (event.eventId == null) {
				event.eventId = ++lastEventId
			}
		}

		// Keep track of the last event id if we have made changes

		if (lastEventId > previousLastEventId) {
			// This is written only when at least one new id was assigned.
			analytics().store().put(Storage.Key.LAST_EVENT_ID, lastEventId.toString())
		}

		// Track extra events first, input event last

		extra?.forEach {
			super.track(it)
		}

		if (trackInput) {
			super.track(event)
		}
	}

	suspend fun storeLastEventTime(time: Long) {
		// Store the timestamp of the last event, but only if we are within a session, which requires we have a previous session ID

		if (previousSessionId < 0L) {
			return
		}

		lastEventTime = time

		analytics().store().put(Storage.Key.LAST_EVENT_TIME, lastEventTime.toString())
	}

	suspend fun storePreviousSessionId(sessionId: Long) {
		// Session id will be the time the session starts, use the timestamp of the start event

		previousSessionId = sessionId

		analytics().store().put(Storage.Key.PREVIOUS_SESSION_ID, previousSessionId.toString())
	}

	suspend fun startNewSession(startTime: Long): Iterable<AnalyticsEvent> {
		val extra = arrayListOf<AnalyticsEvent>()
		val trackSessionEvents = (analytics().storage as AndroidStorage).trackSessionEvents

		if (trackSessionEvents && previousSessionId >= 0L) {
			val end = AnalyticsEvent()
			end.eventType = "session_end"
			// The end time is null if no positive last event time was ever stored.
			end.eventTime = lastEventTime.takeIf { it > 0L }
			end.timestamp = previousSessionId
			extra.add(end)
		}

		// This must run after the end event is built, because that event needs the old session id.
		// The start event then gets startTime as its id.
		storePreviousSessionId(startTime)
		storeLastEventTime(startTime)

		if (trackSessionEvents) {
			val start = AnalyticsEvent()
			start.eventType = "session_start"
			start.eventTime = startTime
			start.timestamp = previousSessionId
			extra.add(start)
		}

		return extra
	}

	suspend fun startNewSessionIfNeeded(timestamp: Long): Iterable<AnalyticsEvent>? {
		// If a previous session id exists, check if there is a timeout between the last event time and current time

		if (previousSessionId >= 0L) {
			val timeout = (analytics().storage as AndroidStorage).sessionTimeout

			// Example: with a timeout of 300000, a last event at 1000 and an event at 200000, the
			// gap is 199000. That is below the timeout, so the same session continues.
			if (timestamp - lastEventTime < timeout) {
				// Update last event time for current session

				storeLastEventTime(timestamp)

				return null
			}
		}

		// A new session starts when there is no previous session or the gap reached the timeout.
		return startNewSession(timestamp)
	}

}
