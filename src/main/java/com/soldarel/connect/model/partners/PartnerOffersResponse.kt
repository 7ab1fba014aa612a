/*
 * Reply of postPartnersOffer; offers holds one Partners object, not a list.
 */
package com.soldarel.connect.model.partners

data class PartnerOffersResponse(val offers: Partners? = null)
