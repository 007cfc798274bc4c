/*
 * MediaItemFactory produces only RADIO and PODCAST, never NONE.
 */
package media

/**
 * What the player holds; NONE before anything has played.
 */
enum class PlayerType {
    RADIO,
    PODCAST,
    NONE
}
