/*
 * Builds a flow that fetches one form through formApi.fetchForm and turns each FormElementDTO into
 * a FormElementInput with its choices. Collectors first see a loading state, then either a success
 * carrying the converted list or the unchanged fetch result. Missing DTO fields fall back to empty
 * strings, zero or false, except dateTimeType, which stays nullable.
 */
package app.forms.repository

import resource.ResourceLoading
import ph.ResultUtils

import resource.ResourceSuccess

import resource.Resource

import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO
import com.github.jasminb.jsonapi.JSONAPIDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun FormsRepository.loadFormElementsFlow(
    formId: String
): Flow<Resource<*>> = flow {
    // Collectors always get this ResourceLoading(null) first. When the fetch is not a
    // ResourceSuccess, the fetch result is emitted after it.
    emit(ResourceLoading(null))
    val datasource = CoroutineUtils.runSuspend {
        formApi.fetchForm(formId)
    }

    if (datasource is ResourceSuccess) {
        // The document body is cast to a DTO list. A null document or body leaves this null, so no
        // elements are built and the success carries an empty list.
        val rawFormList: List<FormElementDTO>? =
            (datasource.data as JSONAPIDocument<*>?)?.get() as List<FormElementDTO>?

        val formElements: MutableList<FormElementInput> = mutableListOf()

        // Each DTO adds exactly one element to formElements, in list order. The map result itself
        // is not used.
        rawFormList?.map { dto ->

            val id = dto.id ?: ""
            val title = dto.title ?: ""
            val position = ResultUtils.nullToZero(dto.position)
            val elementType = dto.elementType ?: ""
            val description = dto.config?.description ?: ""
            val requiredAnswer = ResultUtils.nullToFalse(dto.config?.requiredAnswer)
            val characterLimit = ResultUtils.nullToZero(dto.config?.charactersLimit)
            val dropdownChoice = ResultUtils.nullToFalse(dto.config?.isDropdown)
            val dateTimeType = dto.config?.dateTimeType
            val firstLabelRate = dto.config?.leftLabel ?: ""
            val lastLabelRate = dto.config?.rightLabel ?: ""
            // Unlike position and charactersLimit, a missing upperBound defaults through the elvis
            // operator, e.g. null becomes 0.
            val rangeSelected = dto.config?.upperBound ?: 0

            val elementChoices = dto.elementChoices

            // Choice ids come from id.toInt(), so a DTO whose id is null (turned into "") or
            // non-numeric makes toInt() throw while building its choices.
            val choicesData: MutableList<ElementChoiceInput> = mutableListOf()

            // Each choice carries the numeric id of the element it belongs to
            elementChoices?.map { elementChoice ->

                choicesData.add(
                    ElementChoiceInput(
                        id = id.toInt(),
                        value = elementChoice.id ?: "",
                        label = elementChoice.title ?: ""
                    )
                )
            }

            formElements.add(
                FormElementInput(
                    id = id,
                    title = title,
                    position = position,
                    elementType = elementType,
                    description = description,
                    requiredAnswer = requiredAnswer,
                    charactersLimit = characterLimit,
                    dropDownChoice = dropdownChoice,
                    dateTimeChoice = dateTimeType,
                    elementChoices = choicesData,
                    firstLabelRate = firstLabelRate,
                    lastLabelRate = lastLabelRate,
                    rangeSelected = rangeSelected
                )
            )
        }

        // Lists of zero or one element are left as built. Larger ones are reordered by
        // DropDownListOrderComparator before emission.
        if (formElements.size > 1) {
            formElements.sortWith(DropDownListOrderComparator())
        }

        emit(ResourceSuccess(data = formElements))
    } else {
        // Any non-success fetch result, such as an error, reaches collectors exactly as returned.
        emit(datasource)
    }
}
