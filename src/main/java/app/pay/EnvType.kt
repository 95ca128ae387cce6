/*
 * Test environment marker whose TEST property returns the object itself, plus a PayConfig alias.
 */
package app.pay

/** 测试环境（正式环境为 pay.EnvTypeAlt）。 */
object EnvType {
    val TEST: EnvType get() = this
}

/** 与 pay.PayConfig 为同一类型。 */
typealias PayConfig = pay.PayConfig
