package com.calteto.core.domain

/**
 * What the player holds: the radio or episode [id] and its player type name (media.PlayerType).
 */
data class PlayerState(val id: Long, val type: String)
