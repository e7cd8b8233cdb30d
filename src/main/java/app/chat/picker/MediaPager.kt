package app.chat.picker

/** Marks the chat rows that open the image preview pager. */
interface MediaPager
