/*
 * Spring configuration that scans the repository package and com.athena for beans and builds a
 * DataSource from the jdbc.* keys of database.properties. On top of that it builds a
 * Hibernate-backed JPA entity manager factory over the entity package and a JPA transaction
 * manager on that factory. Transaction proxies are class-based, which matches the class-based
 * scoped proxies the repositories use.
 */
package dravalin.app.server.config;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Creates the repositories and joins them to the database named in database.properties.
 */
@Configuration
@ComponentScan({ "dravalin.app.server.repository", "com.athena" })
@EnableTransactionManagement(proxyTargetClass = true)
@PropertySource("classpath:database.properties")
public class RepositoryConfig {

	@Bean
	public DataSource dataSource(Environment env) {
		// DriverManagerDataSource opens a new connection for each request and keeps no pool.
		return new DriverManagerDataSource(env.getProperty("jdbc.url"), env.getProperty("jdbc.username"),
				env.getProperty("jdbc.password"));
	}

	@Bean
	public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource, Environment env) {
		LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
		factory.setDataSource(dataSource);
		factory.setPackagesToScan("dravalin.app.shared.dravalin");
		factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
		// The schema generation mode comes from the hibernate.hbm2ddl.auto property and takes
		// effect when the factory starts.
		factory.getJpaPropertyMap().put("hibernate.hbm2ddl.auto", env.getProperty("hibernate.hbm2ddl.auto"));
		return factory;
	}

	@Bean
	public JpaTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
		return new JpaTransactionManager(entityManagerFactory);
	}
}
