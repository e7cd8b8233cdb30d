package app.support

/** Marks the chat's link handlers (movement methods that open a tapped URL). */
interface ClickHandler
