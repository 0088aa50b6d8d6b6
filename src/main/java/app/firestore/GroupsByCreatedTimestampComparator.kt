/*
 * Sorts groups by createdTimestamp in descending order, since compareValues gets group2 before
 * group1.
 */
package app.firestore

import com.allatia.horizon.model.groups.Group

class GroupsByCreatedTimestampComparator : Comparator<Group> {

    override fun compare(group1: Group, group2: Group): Int = compareValues(group2.createdTimestamp, group1.createdTimestamp)

}
