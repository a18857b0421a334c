package com.branelor.media.forms_v2.details.models

/**
 * One question of a v2 form as the details screen lists it. Each kind of question (text, e-mail,
 * phone, date/time, single/multiple choice, dropdown, scale, e-signature) is a subtype.
 */
sealed class QuestionUI
