package com.welleren.data.api

/** Its callers only hand it on; no request of it is made. */
interface RolesApi
