/*
 * Declares a private inline contract function whose empty body never calls the builder.
 */
package app.kotlin.contract

import kotlin.SinceKotlin
import kotlin.contracts.ContractBuilder
import kotlin.contracts.ExperimentalContracts

@SinceKotlin("1.3")
@ExperimentalContracts
private inline fun contract(builder: ContractBuilder.() -> Unit) { }
