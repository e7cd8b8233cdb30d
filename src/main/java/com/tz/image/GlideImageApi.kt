package com.tz.image

/** Marks the chat screens whose images load through Glide (app.common.ImageLoader). */
interface GlideImageApi
