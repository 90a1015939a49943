/*
 * Holds the details of one tracked parcel (title, status code, tracking number, carrier, latest
 * tracking text and pickup details) as a document that extends AppDomainDataDocument. The
 * constructor hands the namespace, SCHEMA_TYPE_VERSION and the three message strings to the parent
 * and keeps the parcel fields in read-only properties of its own. Builder collects every value as
 * a nullable var through chained setters, then build() checks the three required fields and calls
 * the constructor. build() never sets namespace or reasonDescription, so documents made through
 * Builder always get the constructor defaults for those two.
 */
package com.samsung.android.sdk.aisuggestion.schema.sassistant

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument

class SAssistantExpressPackageDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle : String = "",
    insightMessageDescription : String = "",
    /**
     * @param cardTitle 包裹标题
     * */
    cardTitle: String,
    /**
     * @param pkgStatus 快递状态
     * */
    pkgStatus: Long,
    /**
     * @param pkgStatusDescription 快递状态描述
     * */
    pkgStatusDescription: String?,
    /**
     * @param pkgNum 快递单号
     * */
    pkgNum: String,
    /**
     * @param pkgTrackDate 包裹状态最新时间
     * */
    pkgTrackDate: String?,
    /**
     * @param pkgName 包裹内容
     * */
    pkgName: String?,
    /**
     * @param pkgCompany 物流公司
     * */
    pkgCompany: String?,
    /**
     * @param expressCompanyIcon 快递公司logo, optional
     * */
    expressCompanyIcon: ImageResourceDataDocument?,
    /**
     * @param pkgTrackInfo 包裹最新状态描述
     * */
    pkgTrackInfo: String?,
    /**
     * @param pickupCode 取件码
     * */
    pickupCode: String?,
    /**
     * @param pickupAddress 取件地址
     * */
    pickupAddress: String?,
    /**
     * @param pickupPhone 取件电话
     * */
    pickupPhone: String?

) : AppDomainDataDocument(
    namespace,
    SCHEMA_TYPE_VERSION,
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription,
) {
    /**
     * These vals have no initializer, so each must be assigned exactly once in the init block
     * below or the class will not compile.
     */
    val cardTitle: String
    val pkgStatus: Long
    val pkgStatusDescription : String?
    val pkgNum: String
    val pkgTrackDate: String?
    val pkgName: String?
    val pkgCompany: String?
    val expressCompanyIcon: ImageResourceDataDocument?
    val pkgTrackInfo: String?
    val pickupCode: String?
    val pickupAddress: String?
    val pickupPhone: String?

    companion object{
        // The part before the colon matches the default namespace passed to the parent.
        const val SCHEMA_TYPE = "ContextualInsightData:SAssistantExpressPackage"
        // Passed to the parent constructor as the version for every instance, whichever namespace
        // is given.
        const val SCHEMA_TYPE_VERSION = 3L
    }

    /**
     * Runs after the parent constructor has received the namespace, version and message strings,
     * so the parent's state is set before these fields are.
     */
    init {
        this.cardTitle = cardTitle
        this.pkgStatus = pkgStatus
        this.pkgStatusDescription = pkgStatusDescription
        this.pkgNum = pkgNum
        this.pkgTrackDate = pkgTrackDate
        this.pkgName = pkgName
        this.pkgCompany = pkgCompany
        this.expressCompanyIcon = expressCompanyIcon
        this.pkgTrackInfo = pkgTrackInfo
        this.pickupCode = pickupCode
        this.pickupAddress = pickupAddress
        this.pickupPhone = pickupPhone
    }

    /**
     * Every parameter defaults to null, so Builder() starts empty; values can be given here at
     * once or through the setters, and the generated copy() gives an independent builder to vary.
     */
    data class Builder(
        var cardTitle : String? = null,
        var pkgNum : String? = null,
        var pkgStatus : Long? = null,
        var pkgName : String? = null,
        var pkgCompany : String? = null,
        var pkgTrackInfo : String? = null,
        var pkgTrackDate :String? = null,
        var pickupCode : String? = null,
        var pickupAddress : String? = null,
        var pickupPhone :String? = null,
        var insightMessageTitle : String? = null,
        var insightMessageDescription : String? = null,
        var pkgStatusDescription : String? = null,
        var expressCompanyIcon: ImageResourceDataDocument? = null
    ) {

        /**
         *  @param cardTitle pkg title, not null
         * */
        fun cardTitle(cardTitle : String) : Builder{
            // Each setter returns the same builder so calls can be chained; calling one twice
            // keeps only the last value.
            this.cardTitle = cardTitle
            return this
        }

        /**
         *  @param pkgNumItem pkg number, not null
         * */
        fun pkgNum(pkgNumItem : String)  : Builder{
            this.pkgNum = pkgNumItem
            return this
        }

        /**
         *  @param pkgStatusItem pkg status, not null
         * */
        fun pkgStatus(pkgStatusItem : Long) : Builder{
            // A Long parameter here, though the property is Long?, so a status can only be cleared
            // by assigning the property directly.
            this.pkgStatus = pkgStatusItem
            return this
        }

        /**
         *  @param pkgNameItem pkg name
         * */
        fun pkgName(pkgNameItem : String?) : Builder{
            this.pkgName = pkgNameItem
            return this
        }

        /**
         *  @param pkgCompanyItem pkg company
         * */
        fun pkgCompany(pkgCompanyItem : String?) : Builder{
            this.pkgCompany = pkgCompanyItem
            return this
        }

        /**
         *  @param pkgTrackInfoItem pkg status
         * */
        fun pkgTrackInfo(pkgTrackInfoItem : String?) : Builder{
            this.pkgTrackInfo = pkgTrackInfoItem
            return this
        }

        /**
         *  @param pkgTrackDateItem pkg status date
         * */
        fun pkgTrackDate(pkgTrackDateItem : String?) : Builder{
            this.pkgTrackDate = pkgTrackDateItem
            return this
        }

        /**
         *  @param pickupCodeItem pkg code
         * */
        fun pickupCode(pickupCodeItem : String?) : Builder{
            this.pickupCode = pickupCodeItem
            return this
        }

        /**
         *  @param addressItem pkg address
         * */
        fun pickupAddress(addressItem : String?) : Builder{
            this.pickupAddress = addressItem
            return this
        }

        /**
         *  @param phoneItem pkg phone
         * */
        fun pickupPhone(phoneItem : String?) : Builder{
            this.pickupPhone = phoneItem
            return this
        }

        /**
         *  @param insightMessageTitle title
         * */
        fun insightMessageTitle(insightMessageTitle : String) : Builder{
            // Unlike most setters this takes a non-null String; a title left null becomes "" in
            // build().
            this.insightMessageTitle = insightMessageTitle
            return this
        }

        /**
         *  @param insightMessageDescription description
         * */
        fun insightMessageDescription(insightMessageDescription : String) : Builder{
            this.insightMessageDescription = insightMessageDescription
            return this
        }

        /**
         *  @param pkgStatusDescription pkg status description
         * */
        fun pkgStatusDescription(pkgStatusDescription: String?) : Builder{
            this.pkgStatusDescription = pkgStatusDescription
            return this
        }

        /**
         *  @param expressCompanyIcon express company logo
         * */
        fun expressCompanyIcon(expressCompanyIcon: ImageResourceDataDocument?) : Builder{
            this.expressCompanyIcon = expressCompanyIcon
            return this
        }

        /**
         * Checks run in the order cardTitle, pkgStatus, pkgNum, so when several are missing the
         * IllegalArgumentException names only the first, e.g. "card title is required".
         */
        fun build() : SAssistantExpressPackageDataDocument{
            require((cardTitle != null)) {"card title is required"}
            require((pkgStatus != null)) {"pkg status is required"}
            require((pkgNum != null)) {"pkg number is required"}
            // Optional fields pass through as null when unset, while the two message strings fall
            // back to "" because the constructor takes them as non-null.
            return SAssistantExpressPackageDataDocument(
                cardTitle = cardTitle!!,
                pkgStatus = pkgStatus!!,
                pkgStatusDescription = pkgStatusDescription,
                pkgNum = pkgNum!!,
                pkgTrackDate = pkgTrackDate,
                pkgName = pkgName,
                pkgCompany = pkgCompany,
                expressCompanyIcon = expressCompanyIcon,
                pkgTrackInfo = pkgTrackInfo,
                pickupCode = pickupCode,
                pickupAddress = pickupAddress,
                pickupPhone = pickupPhone,
                insightMessageTitle = insightMessageTitle ?: "",
                insightMessageDescription = insightMessageDescription ?: ""
            )
        }

        /**
         * Lists the fields in the builder's declaration order, printing unset values as null.
         */
        override fun toString(): String {
            return "Builder(cardTitle=$cardTitle, pkgNum=$pkgNum, pkgStatus=$pkgStatus, pkgName=$pkgName, pkgCompany=$pkgCompany, pkgTrackInfo=$pkgTrackInfo, pkgTrackDate=$pkgTrackDate, pickupCode=$pickupCode, pickupAddress=$pickupAddress, pickupPhone=$pickupPhone, insightMessageTitle=$insightMessageTitle, insightMessageDescription=$insightMessageDescription, pkgStatusDescription=$pkgStatusDescription, expressCompanyIcon=$expressCompanyIcon)"
        }

        /**
         * Folds the 14 fields in declaration order with multiplier 31, counting null as 0: an
         * empty builder hashes to 0, and one with only cardTitle set hashes to
         * cardTitle.hashCode() times 31 to the 13th power, wrapping on Int overflow.
         */
        override fun hashCode(): Int {
            // Every property is a var, so this value changes whenever a setter runs.
            var result = cardTitle?.hashCode() ?: 0
            result = 31 * result + (pkgNum?.hashCode() ?: 0)
            result = 31 * result + (pkgStatus?.hashCode() ?: 0)
            result = 31 * result + (pkgName?.hashCode() ?: 0)
            result = 31 * result + (pkgCompany?.hashCode() ?: 0)
            result = 31 * result + (pkgTrackInfo?.hashCode() ?: 0)
            result = 31 * result + (pkgTrackDate?.hashCode() ?: 0)
            result = 31 * result + (pickupCode?.hashCode() ?: 0)
            result = 31 * result + (pickupAddress?.hashCode() ?: 0)
            result = 31 * result + (pickupPhone?.hashCode() ?: 0)
            result = 31 * result + (insightMessageTitle?.hashCode() ?: 0)
            result = 31 * result + (insightMessageDescription?.hashCode() ?: 0)
            result = 31 * result + (pkgStatusDescription?.hashCode() ?: 0)
            result = 31 * result + (expressCompanyIcon?.hashCode() ?: 0)
            return result
        }

        /**
         * Compares the same 14 fields as hashCode, so equal builders also have equal hashes; the
         * order in which setters were called does not matter.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A null or any non-Builder object is unequal here.
            if (other !is Builder) return false

            if (cardTitle != other.cardTitle) return false
            if (pkgNum != other.pkgNum) return false
            if (pkgStatus != other.pkgStatus) return false
            if (pkgName != other.pkgName) return false
            if (pkgCompany != other.pkgCompany) return false
            if (pkgTrackInfo != other.pkgTrackInfo) return false
            if (pkgTrackDate != other.pkgTrackDate) return false
            if (pickupCode != other.pickupCode) return false
            if (pickupAddress != other.pickupAddress) return false
            if (pickupPhone != other.pickupPhone) return false
            if (insightMessageTitle != other.insightMessageTitle) return false
            if (insightMessageDescription != other.insightMessageDescription) return false
            if (pkgStatusDescription != other.pkgStatusDescription) return false
            if (expressCompanyIcon != other.expressCompanyIcon) return false

            return true
        }
    }
}
