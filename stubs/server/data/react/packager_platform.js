// the packager's platform bundle under development (its script is not part of this project)
