/*
 * Declares one concrete binding per form layout. Each passes its root view straight to that
 * layout's binding class and adds no field or behaviour, so the views it exposes are exactly its
 * parent's. The form details mapper chooses which class to build for each layout.
 */
package oa

import android.view.View

/*
 * The concrete bindings that the form details module's DataBinderMapperImpl creates for its
 * layouts, under the names that mapper gives them, in the form the data-binding generator leaves
 * (each extends its layout's binding).
 */

class ApprovalQuestionBindingImpl(view: View) : app.forms.databinding.FormQuestionEsignatureItemBinding(view)
class DatePickerCallbackListener(view: View) : app.forms.databinding.FormQuestionSingleSelectItemBinding(view)
class DatePickerQuestionBinding(view: View) : app.forms.databinding.FormQuestionDateItemBinding(view)
class DateTimeQuestionBindingImpl(view: View) : app.forms.databinding.FormQuestionDateTimeItemBinding(view)
/**
 * This parent and the next come from the databinding package, not app.forms.databinding.
 */
class ESignatureEmailValidationBinding(view: View) : databinding.EmailValidationBinding(view)
class EsignatureDisclosureAgreementFragmentBinding(view: View) : databinding.ESignatureDisclosureAgreementBinding(view)
/**
 * The parent shares this class's simple name, so it must stay fully qualified; written plainly,
 * the name would refer to this class itself.
 */
class FormEmptyItemBinding(view: View) : app.forms.databinding.FormEmptyItemBinding(view)
/**
 * Likewise qualified: the parent's simple name matches, here in the databinding package.
 */
class FormV2DetailsFragmentBinding(view: View) : databinding.FormV2DetailsFragmentBinding(view)
class MultiChoiceBindingImpl(view: View) : app.forms.databinding.FormQuestionMultipleOptionItemBinding(view)
class MultiSelectQuestionBinding(view: View) : app.forms.databinding.FormQuestionMultipleSelectItemBinding(view)
class MultipleOptionListItemBindingImpl(view: View) : app.forms.databinding.MultipleOptionListItemBinding(view)
class MultipleSelectionItemBinding(view: View) : app.forms.databinding.MultipleSelectionItemBinding(view)
class QuestionItem(view: View) : app.forms.databinding.FormQuestionPhoneItemBinding(view)
class ScaleOptionItemBinding(view: View) : app.forms.databinding.FormQuestionScaleOptionItemBinding(view)
class SingleOptionItemBinding(view: View) : app.forms.databinding.FormQuestionSingleOptionItemBinding(view)
/**
 * This class and the next extend databinding classes of the same simple name, which must stay
 * qualified.
 */
class SingleOptionListItemBinding(view: View) : databinding.SingleOptionListItemBinding(view)
class SingleSelectionItemBinding(view: View) : databinding.SingleSelectionItemBinding(view)
class TextAnswerBindingImpl(view: View) : app.forms.databinding.FormQuestionEmailItemBinding(view)
class TextQuestionItemBinding(view: View) : app.forms.databinding.FormQuestionTextItemBinding(view)
class TimeQuestionBinding(view: View) : app.forms.databinding.FormQuestionTimeItemBinding(view)
