package com.alvelix.activity.chat

/* Global declarations */
const val VIEW_TYPE_USER_MESSAGE = 0
/**
 * View-type ids for chat rows; the two values must stay distinct.
 */
const val VIEW_TYPE_OTHER_MESSAGE = 1
