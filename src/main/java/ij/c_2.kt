/*
 * Joins a_2 and Kotlin's Function under one R, adding no members.
 */
package ij

interface c_2<R> : a_2<R>, Function<R>
