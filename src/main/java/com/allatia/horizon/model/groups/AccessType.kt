/*
 * Lists the three access settings a group record can carry.
 */
package com.allatia.horizon.model.groups

enum class AccessType {
    privateRestricted,
    publicRestricted,
    publicOpen,
}
