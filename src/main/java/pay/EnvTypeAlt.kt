package pay

/** 正式环境。 */
object EnvTypeAlt
