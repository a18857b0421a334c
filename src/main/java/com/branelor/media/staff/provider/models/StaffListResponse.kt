package com.branelor.media.staff.provider.models

import com.branelor.api.models.PagingMeta
import com.google.gson.annotations.SerializedName

/** One page of the staff directory, the departments it has, and its paging totals. */
data class StaffListResponse(
    @SerializedName("staff") val staff: List<StaffMemberResponse>?,
    @SerializedName("departments") val departments: List<String>?,
    @SerializedName("meta") val meta: PagingMeta?
)

/** One staff member as the server sends it. */
data class StaffMemberResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("department") val department: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("website") val website: String?
)
