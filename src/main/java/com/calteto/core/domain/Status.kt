/*
 * Three outcome states for a piece of work: succeeded, failed or still loading.
 */
package com.calteto.core.domain

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
