package com.prilera.scf.presenter

/**
 * The register and forget-password screens share the SMS code logic of ForgetPresenter.
 */
typealias RegisterAndForgetPresenter = ForgetPresenter
