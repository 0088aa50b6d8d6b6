/*
 * Event callback that ignores every AddMembersEvent and returns null.
 */
package app.groups.addmembers

object NullEventHandler : (AddMembersEvent) -> Any? {
    override fun invoke(p1: AddMembersEvent): Any? = null

}
