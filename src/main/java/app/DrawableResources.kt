/*
 * Gathers drawable resource ids under one object. Several name the same drawable twice: PAUSE and
 * icPause, PLAY and icPlay, icFavorite and ic_favorite, icFavoriteBorder and ic_favorite_border.
 */
package app

/**
 * The app's images.
 */
object DrawableResources {
    const val PAUSE = R.drawable.ic_pause
    const val PLAY = R.drawable.ic_play
    const val icFavorite = R.drawable.ic_favorite
    const val icFavoriteBorder = R.drawable.ic_favorite_border
    const val icPause = R.drawable.ic_pause
    const val icPlay = R.drawable.ic_play
    const val icStop = R.drawable.ic_stop
    const val ic_favorite = R.drawable.ic_favorite
    const val ic_favorite_border = R.drawable.ic_favorite_border
    const val notificationIcon = R.drawable.ic_notification
    const val placeholder = R.drawable.image_placeholder
    const val podcast_placeholder = R.drawable.ic_podcast_placeholder
}
